/*
 * A vertical, clickable block that inflates custom_view into itself and shows a title over a
 * subtitle. Callers read and write both texts through the getters and setters, and the title
 * starts from the layout's titleText attribute.
 */
package com.melvatec.app.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvatec.app.R;

/**
 * Clickable block showing a title (a city) over a subtitle (its IATA code); the layout attribute
 * titleText gives the placeholder title.
 */
public class CustomView extends LinearLayout {
    private TextView title, subTitle;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        // attachToRoot is true, so the inflated children become children of this layout, and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.custom_view, this, true);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subtitle);
        // An absent titleText attribute gives null, which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        title.setText(a.getString(R.styleable.CustomView_titleText));
        // The TypedArray must be recycled once its values are read; it is not used afterwards.
        a.recycle();
    }

    public String getTitleText() {
        // Returns whatever the title currently shows, whether it came from the attribute or from
        // setTitleText.
        return title.getText().toString();
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public String getSubTitleText() {
        return subTitle.getText().toString();
    }

    public void setSubTitleText(String text) {
        subTitle.setText(text);
    }
}
