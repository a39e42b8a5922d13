package br.com.solvovia.diskcook.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.c_2;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.q;
import com.afollestad.materialdialogs.v;

/**
 * The app's dialog builder over MaterialDialog.Builder, in the three naming styles the screens use
 * (named, setter and short). show() and b() skip showing when the activity is finishing or gone,
 * and still return the dialog.
 */
public class SafeMaterialDialogBuilder extends MaterialDialog.Builder
{

    private ListView listView;
    private q listCallback;

    public SafeMaterialDialogBuilder(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public h build()
    {
        final h dialog = new h(this);
        if (listView != null)
        {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    dialog.dismiss();
                    listCallback.a(dialog, view, position, String.valueOf(parent.getItemAtPosition(position)));
                }
            });
        }
        return dialog;
    }

    @Override
    public h show()
    {
        h dialog = build();
        if (!(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
        {
            dialog.show();
        }
        return dialog;
    }

    private static MaterialDialog.SingleButtonCallback adapt(final v callback)
    {
        return new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                callback.a((h) dialog, c_2.valueOf(which.name()));
            }
        };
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

    public SafeMaterialDialogBuilder onPositive(v callback)
    {
        return onPositive(adapt(callback));
    }

    @Override
    public SafeMaterialDialogBuilder onNegative(@NonNull MaterialDialog.SingleButtonCallback callback)
    {
        super.onNegative(callback);
        return this;
    }

    public SafeMaterialDialogBuilder onNegative(v callback)
    {
        return onNegative(adapt(callback));
    }

    public SafeMaterialDialogBuilder callback(MaterialDialog.SingleButtonCallback callback)
    {
        return onPositive(callback);
    }

    // Setter style

    public SafeMaterialDialogBuilder setTitle(String title)
    {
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

    // Short style

    public SafeMaterialDialogBuilder a(boolean cancelable)
    {
        return cancelable(cancelable);
    }

    public SafeMaterialDialogBuilder a(CharSequence title)
    {
        return title(title);
    }

    public SafeMaterialDialogBuilder a(int titleRes)
    {
        return title(titleRes);
    }

    public SafeMaterialDialogBuilder a(MaterialDialog.SingleButtonCallback callback)
    {
        return onPositive(callback);
    }

    public SafeMaterialDialogBuilder a(v callback)
    {
        return onPositive(callback);
    }

    /**
     * A list of the adapter's rows; a tap closes the dialog and reports the row.
     */
    public SafeMaterialDialogBuilder a(ListAdapter adapter, q callback)
    {
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listCallback = callback;
        customView(listView, false);
        return this;
    }

    public SafeMaterialDialogBuilder b(CharSequence content)
    {
        return content(content);
    }

    public SafeMaterialDialogBuilder b(int titleColor)
    {
        return titleColor(titleColor);
    }

    public SafeMaterialDialogBuilder b(MaterialDialog.SingleButtonCallback callback)
    {
        return onNegative(callback);
    }

    public h b()
    {
        return show();
    }

    public SafeMaterialDialogBuilder c(int contentRes)
    {
        return content(contentRes);
    }

    public SafeMaterialDialogBuilder c(CharSequence positiveText)
    {
        return positiveText(positiveText);
    }

    public SafeMaterialDialogBuilder d(int contentColor)
    {
        return contentColor(contentColor);
    }

    public SafeMaterialDialogBuilder e(int positiveTextRes)
    {
        return positiveText(positiveTextRes);
    }

    public SafeMaterialDialogBuilder e(CharSequence negativeText)
    {
        return negativeText(negativeText);
    }

    public SafeMaterialDialogBuilder g(int negativeColor)
    {
        return negativeColor(negativeColor);
    }

    public SafeMaterialDialogBuilder h(int negativeTextRes)
    {
        return negativeText(negativeTextRes);
    }

    public SafeMaterialDialogBuilder i(int backgroundColor)
    {
        return backgroundColor(backgroundColor);
    }
}
