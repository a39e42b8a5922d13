/*
 * Builds a restaurant's menu as a RecyclerView list with a header row, category rows and a rating
 * footer. Categories appear one per row in list mode (viewMode 0) and two per row as thumbnails in
 * any other mode. getItemCount, getItemViewType, inflateViewHolder and bindViewHolder must all
 * agree on this mapping from positions to rows. The footer shows the overall grade and, once per
 * adapter, a two-column grid of evaluation criteria ending with the evaluation count. openCategory
 * starts CategoryDetailsPrimeActivity with the chosen category and the restaurant as extras.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.CategoryDetailsPrimeActivity;
import br.com.solvovia.diskcook.toolbar.ToolbarConfigurer;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.restaurant.EvaluationCriteria;
import com.miretec.webservice.model.restaurant.EvaluationItem;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RestaurantMenuAdapter extends RecyclerView.Adapter {

    Context context;
    Restaurant restaurant;
    private ArrayList<CategoryMenu> categories;
    /**
     * 0 selects list mode and any other value selects grid mode, and it starts at 0.
     */
    private int viewMode;
    /**
     * Source image for grid placeholders; when it is null, setPlaceholder falls back to a plain
     * color.
     */
    private Drawable backgroundDrawable;
    ToolbarConfigurer menuListener;
    /**
     * Set from outside through setEvaluationsCount and shown only in the footer, rounded by
     * showEvaluationsQty.
     */
    private int evaluationsCount = 0;
    /**
     * Cleared when the footer is inflated for a restaurant without an evaluation, so that
     * bindViewHolder skips the rating block, whose views that footer layout does not use.
     */
    private boolean showEvaluations = true;
    ArrayList<EvaluationItem> evaluations;
    /**
     * Set after the first footer bind that adds criteria rows, so a later bind does not append the
     * same rows again.
     */
    private boolean evaluationsShown = false;

    public RestaurantMenuAdapter (Context context, Restaurant restaurant, ArrayList<CategoryMenu> categories, ArrayList<EvaluationItem> eval, ToolbarConfigurer listener) {
        this.context = context;
        this.restaurant = restaurant;
        this.categories = categories;
        this.evaluations = eval;
        viewMode = 0;
        this.menuListener = listener;
    }

    public CategoryMenu getCategory (int position) {
        return categories.get(position);
    }

    public void setViewMode (int viewMode) {
        this.viewMode = viewMode;
        // The row count and the view types both depend on the mode, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header and footer plus one row per category, or two categories per row in grid mode
        if (viewMode == 0){
            return categories.size()+ 2;
        }
        // Grid rows are the category count halved and rounded up: 5 categories give 2 + 1 = 3
        // rows, or 5 positions with the header and footer.
        return (categories.size()/2)+(categories.size()%2)+2;
    }

    // 2: header, 3: footer, 1: category row in list mode, 4: category row in grid mode
    @Override
    public int getItemViewType(int position) {
        // The footer test uses the count for the current mode: with 4 categories in grid mode
        // there are 4 positions, so position 3 is the footer.
        return position == 0 ? 2 : position == getItemCount()-1 ? 3 : viewMode == 0 ? 1 : 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;

        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.view_main_header_toolbar_prime, parent, false);
            holder = new MenuSearchViewHolder(this, view);
        } else if (viewType == 3) {

            // A restaurant without an evaluation gets an empty footer, and showEvaluations is
            // cleared so binding never looks for rating views in it.
            if (restaurant.getEvaluation() == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_empty_footer, parent, false);
                showEvaluations = false;
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.view_prime_category_footer, parent, false);
            }

            holder = new FooterRatingViewHolder(this, view);
        } else {
            // List and grid rows have different view types, so after setViewMode the list never
            // hands a row of the old mode to the new mode's binding.
            if (viewMode == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.view_main_menu_row, parent, false);
                holder = new CategoryViewHolder(this, view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.view_menu_grid_prime, parent, false);
                holder = new CategoryThumbnailsViewHolder(this, view);
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (position == getItemCount()-1) {
            if (showEvaluations) {

                // RATING
                BigDecimal ev = restaurant.getEvaluation();

                // Restaurants flagged as recent hide the rating even when they have an evaluation.
                if (ev != null && !Boolean.TRUE.equals(restaurant.getRecent())) {
                    // The evaluation is divided by 20 to get the star rating: 90 gives 4.5, which
                    // is shown as "4.5" and set on the rating bar.
                    Float rating = ev.floatValue() / 20.0F;

                    ((FooterRatingViewHolder) holder).footerContainer.setVisibility(View.VISIBLE);
                    ((FooterRatingViewHolder) holder).generalGrade.setText(String.format("%.1f", rating));
                    ((FooterRatingViewHolder) holder).ratingBar.setRating(rating);

                    // DETAILS
                    if (evaluations != null && !evaluations.isEmpty() && !evaluationsShown) {
                        // ca counts the criteria shown. An even count starts a new two-column row
                        // in its left slot, and an odd count fills the right slot and adds the row
                        // to the container.
                        int ca = 0;
                        View gView = null;

                        for (EvaluationItem evaluationItem : evaluations) {
                            EvaluationCriteria evaluationCriteria = evaluationItem.getEvaluationCriteria();
                            // Only criteria whose restaurant flag is true are shown, and the
                            // others do not advance ca.
                            if (evaluationCriteria.getRestaurant() != null && evaluationCriteria.getRestaurant()) {
                                if (ca % 2 == 0) {
                                    gView = LayoutInflater.from(context).inflate(R.layout.view_double_evaluation_row, null);
                                    ((TextView) gView.findViewById(R.id.criteria_title_left)).setText(evaluationItem.getEvaluationCriteria().getTitle());
                                    ((TextView) gView.findViewById(R.id.grade_left)).setText(String.format("%.1f", evaluationItem.getGrade()));
                                } else {
                                    if (gView != null) {
                                        ((TextView) gView.findViewById(R.id.criteria_title_right)).setText(evaluationItem.getEvaluationCriteria().getTitle());
                                        ((TextView) gView.findViewById(R.id.grade_right)).setText(String.format("%.1f", evaluationItem.getGrade()));
                                        ((FooterRatingViewHolder) holder).footerContainer.addView(gView);

                                        // ca + 1 is compared with the size of the whole list,
                                        // including any skipped criteria. With 4 criteria that are
                                        // all shown, the row holding the fourth gets the count.
                                        if (ca+1 == evaluations.size()) {
                                            showEvaluationsQty(gView);
                                        } else {
                                            // Every other completed row hides its count footer.
                                            gView.findViewById(R.id.evals_footer).setVisibility(View.GONE);
                                        }

                                        gView.findViewById(R.id.evals_footer).setOnClickListener(new RestaurantInfoClickListener(this));
                                    }
                                }
                                ca++;
                            }
                        }
                        // An odd count leaves the last row with its left slot alone. It is added
                        // too, and as the last row it shows the evaluation count.
                        if (ca % 2 == 1) {
                            ((FooterRatingViewHolder) holder).footerContainer.addView(gView);
                            showEvaluationsQty(gView);
                            gView.findViewById(R.id.evals_footer).setOnClickListener(new RestaurantInfoClickListener(this));
                        }
                        evaluationsShown = true;
                    }
                } else {
                    ((FooterRatingViewHolder) holder).footerContainer.setVisibility(View.GONE);
                }
            }
        } else if (position != 0) {
            if (viewMode == 0) {
                // Category rows start at position 1, so position - 1 is the category index.
                CategoryMenu category = categories.get(position - 1);
                ((CategoryViewHolder) holder).nameText.setText(category.getName());
                // The plural dishes text is used for more than one item, and the singular text
                // otherwise, including zero.
                if (category.getItens().size() > 1) {
                    ((CategoryViewHolder) holder).sizeText.setText(String.valueOf(category.getItens().size()) + context.getResources().getString(R.string.ifood_prime_restaurant_dishes));
                } else {
                    ((CategoryViewHolder) holder).sizeText.setText(String.valueOf(category.getItens().size()) + context.getResources().getString(R.string.ifood_prime_restaurant_dish));
                }
                ((CategoryViewHolder) holder).listContainer.setOnClickListener(new CategoryClickListener(this, category));
                // Position categories.size() is the last category row, which sits just above the
                // footer and hides its separator.
                if (position == categories.size()) {
                    ((CategoryViewHolder) holder).separator.setVisibility(View.GONE);
                } else {
                    ((CategoryViewHolder) holder).separator.setVisibility(View.VISIBLE);
                }
            } else {
                // Grid position n shows categories 2(n-1) and 2(n-1)+1, so position 2 shows
                // indexes 2 and 3.
                CategoryMenu catLeft = getCategory((position - 1) * 2);
                String categoryName = catLeft.getName().toLowerCase();
                // The returned item may still lack a logo, or may be an empty item when the
                // category has none, so the logo is tested again before loading.
                ItemMenu itemLeft = findItemWithLogo(position, catLeft);
                if (itemLeft != null && itemLeft.getLogoUrl() != null && !"".equals(itemLeft.getLogoUrl()))
                    loadItemLogo(((CategoryThumbnailsViewHolder) holder).imageLeft, itemLeft);
                else {
                    setPlaceholder(((CategoryThumbnailsViewHolder) holder).imageLeft);
                }
                ((CategoryThumbnailsViewHolder) holder).textLeft.setText(TextFormatter.capitalizeWords(categoryName));

                ((CategoryThumbnailsViewHolder) holder).thumbnailsLeftContainer.setOnClickListener(new CategoryClickListener2(this, catLeft));

                // Takes the zero-based row index, not the adapter position.
                if (hasSecondInRow(position - 1)) {

                    CategoryMenu catRight = getCategory(((position - 1) * 2) + 1);
                    String categoryNameRight = catRight.getName().toLowerCase();
                    ItemMenu itemRight = findItemWithLogo(position, catRight);
                    if (itemRight != null && itemRight.getLogoUrl() != null && !"".equals(itemRight.getLogoUrl()))
                        loadItemLogo(((CategoryThumbnailsViewHolder) holder).imageRight, itemRight);
                    else {
                        setPlaceholder(((CategoryThumbnailsViewHolder) holder).imageRight);
                    }
                    ((CategoryThumbnailsViewHolder) holder).textRight.setText(TextFormatter.capitalizeWords(categoryNameRight));

                    ((CategoryThumbnailsViewHolder) holder).thumbnailsRightContainer.setVisibility(View.VISIBLE);
                    ((CategoryThumbnailsViewHolder) holder).thumbnailsRightContainer.setOnClickListener(new CategoryClickListener3(this, catRight));
                } else {
                    // INVISIBLE MEANS IT WILL TAKE THE SPACE, GONE MEANS IT WILL NOT TAKE THE SPACE
                    ((CategoryThumbnailsViewHolder) holder).thumbnailsRightContainer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void showEvaluationsQty(View gView) {
        TextView qty = (TextView) gView.findViewById(R.id.evaluations_qty);

        // Counts below 100 are shown exactly, counts from 100 to 999 are rounded down to hundreds
        // in the formatted text, and 1000 or more use a fixed text.
        if (evaluationsCount < 100) {
            qty.setText(String.valueOf(evaluationsCount));
        } else if (evaluationsCount >= 100 && evaluationsCount < 1000) {
            // Integer division drops the remainder: 457 / 100 * 100 gives 400.
            int a = evaluationsCount / 100 * 100;
            qty.setText(context.getString(R.string.restaurant_evaluation_quantity, a));
        } else {
            qty.setText(context.getString(R.string.restaurant_evaluation_too_many_itens));
        }
    }

    /**
     * Builds the image address by percent-encoding each "/" segment of the logo URL separately and
     * rejoining the segments with "/". Spaces become %20, so "a b/c.jpg" gives "/a%20b/c.jpg". The
     * content URL and "pratos" are placed in front, and the result is passed to the image loader.
     */
    private void loadItemLogo(ImageView imageView, ItemMenu item) {
        // Clear the previous image before loading the new one
        imageView.setImageDrawable(null);

        try {
            String imageUrl = "";
            String[] byPass = item.getLogoUrl().split("/");
            for (String aByPass : byPass) {
                imageUrl += "/" + URLEncoder.encode(aByPass, "UTF-8").replace(" ", "%20").replace("+", "%20");
            }
            String fullUrl = TextFormatter.getContentUrl(context) + "pratos" + imageUrl;
            ImageLoader.getInstance().displayImage(fullUrl, imageView);
        } catch (Exception e) {
            // Encoding or loading failures are only printed, which leaves the image cleared.
            e.printStackTrace();
        }
    }

    /**
     * When a background drawable is set, the placeholder is a bitmap built from it; otherwise the
     * image is cleared and the background color shows.
     */
    private void setPlaceholder (ImageView imageView) {
        if (backgroundDrawable != null) {
            Bitmap temporaryBitmap = com.c.a.a_2.a(
                    ImageUtils.drawableToBitmap(backgroundDrawable), 100);

            // Create a new bitmap with same width and height
            Bitmap outputBitmap = Bitmap.createBitmap(
                    temporaryBitmap.getWidth(),
                    temporaryBitmap.getHeight(),
                    temporaryBitmap.getConfig()
            );

            // Change the saturation
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(1f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            Canvas canvas = new Canvas(outputBitmap);
            canvas.drawBitmap(temporaryBitmap, new Matrix(), paint);

            // Assign the bitmap to the image view
            imageView.setImageBitmap(outputBitmap);
        } else {
            // A recycled row may still show the previous category's logo.
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.empty_container));
        }
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        // Only placeholders set by later binds use it, so rows already bound keep their image
        // until they are bound again.
        this.backgroundDrawable = backgroundDrawable;
    }

    public ItemMenu findItemWithLogo (int position, CategoryMenu category) {
        // Returned as it is when the category has no items.
        ItemMenu itemMenu = new ItemMenu();

        // i runs from position to position + size - 1, so i - position covers every item index
        // from 0. The loop stops at the first item with a non-empty logo URL, or else ends on the
        // last item.
        for (int i = position; i < category.getItens().size() + position; i++) {
            itemMenu = category.getItens().get(i - position);

            if (itemMenu.getLogoUrl() != null && !"".equals(itemMenu.getLogoUrl())) {
                break;
            }
        }

        return itemMenu;
    }

    public boolean hasSecondInRow(int position) {
        // Row index 1 covers categories 2 and 3, and the right slot exists only when index 3 is
        // within the list, so it is false for 3 categories.
        int realPosition = (position * 2) + 1;
        return realPosition <= categories.size() - 1;
    }

    public void openCategory (CategoryMenu category) {
        Intent i = new Intent(context, CategoryDetailsPrimeActivity.class);
        i.putExtra("category_menu", category);
        i.putExtra("restaurant", restaurant);
        // The context must be an Activity, because the cast on the next line applies the open and
        // close transition.
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    public void setEvaluationsCount(int evaluationsCount) {
        // Read when the last evaluation row of the footer is bound, so it must be set before that
        // bind to be shown.
        this.evaluationsCount = evaluationsCount;
    }
}
