/*
 * A view whose background is a frame animation started as soon as the view is constructed.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import jp.co.alvador.octettruss.android.R;

public class LoadingViewBlack extends View {

    public LoadingViewBlack(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setBackgroundResource(R.drawable.loading_bk);
        // The cast requires the loading_bk drawable to be an animation list; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable ad = (AnimationDrawable)getBackground();
        ad.start();

    }

}
