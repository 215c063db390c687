/*
 * Loads typefaces from the app's assets into static fields and returns them through plain getters.
 * Because the fields are static, every construction reloads all of the typefaces and replaces them
 * for every holder of any instance.
 */
package com.albelio.girl.hot.bikini.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Global_Typeface {

    Context context;
    /**
     * Null until the first Global_Typeface is built; each later construction overwrites all of
     * them.
     */
    public static Typeface MuseoSansCyrl_0 ,Roboto_Medium, SemiBold;

    public Global_Typeface(Context cntx) {

        context = cntx;

        MuseoSansCyrl_0 = Typeface.createFromAsset(context.getAssets(), "fonts/font_8.ttf");

        Roboto_Medium = Typeface.createFromAsset(context.getAssets(), "fonts/font_8.ttf");

        SemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro.ttf");

    }

    public Typeface SemiBold() {
        return SemiBold;
    }

    public Typeface Roboto_Medium() {
        return Roboto_Medium;
    }

    public Typeface MuseoSansCyrl_0() {
        return MuseoSansCyrl_0;
    }
}
