/*
 * Holds a styleable attribute id array and the index of each attribute within it, so code reading
 * typed attributes can find scale type, four corner radii, border width, border color and the oval
 * flag.
 */
package com.joooonho;

public final class SelectableRoundedImageViewAttrs {
    /**
     * The order of these eight ids fixes the index constants below; for example the oval flag
     * reads slot 7, the last entry.
     */
    public static final int[] SelectableRoundedImageView = {16843037, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340, 2130772341, 2130772342};
    public static final int SelectableRoundedImageView_android_scaleType = 0;
    public static final int SelectableRoundedImageView_sriv_border_color = 6;
    public static final int SelectableRoundedImageView_sriv_border_width = 5;
    public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
    public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 1;
    public static final int SelectableRoundedImageView_sriv_oval = 7;
    public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;
    public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 2;
}
