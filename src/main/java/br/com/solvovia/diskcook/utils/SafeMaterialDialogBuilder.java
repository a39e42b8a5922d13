/*
 * Each override calls the library method and returns this, typed as SafeMaterialDialogBuilder, so
 * a chain keeps access to the extra methods such as setTitle and adapter. The Res-suffixed and
 * setter-style methods only forward to those overrides. adapter() stores a ListView and a callback
 * that build() later wires up, so it has to be called before build or show.
 */
package br.com.solvovia.diskcook.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The app's dialog builder over MaterialDialog.Builder, in the two naming styles the screens use
 * (named and setter). show() skips showing when the activity is finishing or gone, and still
 * returns the dialog.
 */
public class SafeMaterialDialogBuilder extends MaterialDialog.Builder
{

    /**
     * Set only by adapter(); build() checks it before attaching the row click handler.
     */
    private ListView listView;
    /**
     * Set together with listView, so build never sees the list without its callback.
     */
    private MaterialDialog.ListCallback listCallback;

    public SafeMaterialDialogBuilder(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public MaterialDialog build()
    {
        // super.build() runs first so the click handler can refer to the built dialog.
        final MaterialDialog dialog = super.build();
        if (listView != null)
        {
            // The list is a custom view, so rows are handled here; each build call sets a new
            // listener on the same ListView.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Dismissing first means the dialog is already closing when the callback runs.
                    dialog.dismiss();
                    // The text passed on is String.valueOf of the adapter item: its toString, or
                    // "null" for a null item.
                    listCallback.onSelection(dialog, view, position, String.valueOf(parent.getItemAtPosition(position)));
                }
            });
        }
        return dialog;
    }

    @Override
    public MaterialDialog show()
    {
        MaterialDialog dialog = build();
        // Shows only when the context is not an activity, or is an activity neither finishing nor
        // destroyed; the dialog is built and returned either way, so callers can hold it unshown.
        if (!(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
        {
            dialog.show();
        }
        return dialog;
    }

    // Named style

    @Override
    public SafeMaterialDialogBuilder title(CharSequence title)
    {
        super.title(title);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder title(int titleRes)
    {
        super.title(titleRes);
        return this;
    }

    /**
     * Res-suffixed aliases such as this one, contentRes, positiveTextRes and negativeTextRes
     * forward to the int overloads.
     */
    public SafeMaterialDialogBuilder titleRes(int titleRes)
    {
        return title(titleRes);
    }

    @Override
    public SafeMaterialDialogBuilder titleColor(int color)
    {
        super.titleColor(color);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder content(CharSequence content)
    {
        super.content(content);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder content(int contentRes)
    {
        super.content(contentRes);
        return this;
    }

    public SafeMaterialDialogBuilder contentRes(int contentRes)
    {
        return content(contentRes);
    }

    @Override
    public SafeMaterialDialogBuilder contentColor(int color)
    {
        super.contentColor(color);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder positiveText(CharSequence text)
    {
        super.positiveText(text);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder positiveText(int textRes)
    {
        super.positiveText(textRes);
        return this;
    }

    public SafeMaterialDialogBuilder positiveTextRes(int textRes)
    {
        return positiveText(textRes);
    }

    @Override
    public SafeMaterialDialogBuilder positiveColor(int color)
    {
        super.positiveColor(color);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder negativeText(CharSequence text)
    {
        super.negativeText(text);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder negativeText(int textRes)
    {
        super.negativeText(textRes);
        return this;
    }

    public SafeMaterialDialogBuilder negativeTextRes(int textRes)
    {
        return negativeText(textRes);
    }

    @Override
    public SafeMaterialDialogBuilder negativeColor(int color)
    {
        super.negativeColor(color);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder backgroundColor(int color)
    {
        super.backgroundColor(color);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder cancelable(boolean cancelable)
    {
        super.cancelable(cancelable);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder onPositive(@NonNull MaterialDialog.SingleButtonCallback callback)
    {
        super.onPositive(callback);
        return this;
    }

    @Override
    public SafeMaterialDialogBuilder onNegative(@NonNull MaterialDialog.SingleButtonCallback callback)
    {
        super.onNegative(callback);
        return this;
    }

    /**
     * Alias of onPositive: the callback runs on the positive button only.
     */
    public SafeMaterialDialogBuilder callback(MaterialDialog.SingleButtonCallback callback)
    {
        return onPositive(callback);
    }

    // Setter style

    public SafeMaterialDialogBuilder setTitle(String title)
    {
        // Each setter-style method forwards to its named counterpart; the text setters take a
        // String, the button text setters a resource id.
        return title(title);
    }

    public SafeMaterialDialogBuilder setTitleColor(int color)
    {
        return titleColor(color);
    }

    public SafeMaterialDialogBuilder setMessage(String message)
    {
        return content(message);
    }

    public SafeMaterialDialogBuilder setMessageColor(int color)
    {
        return contentColor(color);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public SafeMaterialDialogBuilder setPositiveText(int textRes)
    {
        return positiveText(textRes);
    }

    public SafeMaterialDialogBuilder setPositiveColor(int color)
    {
        return positiveColor(color);
    }

    public SafeMaterialDialogBuilder setPositiveCallback(MaterialDialog.SingleButtonCallback callback)
    {
        return onPositive(callback);
    }

    public SafeMaterialDialogBuilder setNegativeText(int textRes)
    {
        return negativeText(textRes);
    }

    public SafeMaterialDialogBuilder setNegativeColor(int color)
    {
        return negativeColor(color);
    }

    /**
     * The negative button dismisses the dialog; this callback runs on it.
     */
    public SafeMaterialDialogBuilder setDismissCallback(MaterialDialog.SingleButtonCallback callback)
    {
        return onNegative(callback);
    }

    /**
     * A list of the adapter's rows; a tap closes the dialog and reports the row.
     */
    public SafeMaterialDialogBuilder adapter(ListAdapter adapter, MaterialDialog.ListCallback callback)
    {
        // Created with the builder's context and set as the custom view without a scroll wrapper
        // (false), as a ListView scrolls by itself.
        listView = new ListView(context);
        listView.setAdapter(adapter);
        // Calling adapter again replaces both the list and the callback; the last call wins.
        listCallback = callback;
        customView(listView, false);
        return this;
    }
}
