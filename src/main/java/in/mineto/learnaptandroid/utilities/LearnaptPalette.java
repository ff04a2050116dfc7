/*
 * Loads a fixed set of drawable resources and generates a Palette for each one asynchronously.
 * Palettes that succeed are kept in a static list ordered by resource position. The lookup methods
 * map an integer id onto that list by modulo. initiatePalettes must run first, and its callbacks
 * must have stored at least one palette before either lookup is called. getGeneralPaletteForID
 * also triggers a one-time logging pass over the stored palettes, guarded by isPrinted.
 */
package in.mineto.learnaptandroid.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.util.Log;

import in.mineto.learnaptandroid.R;

import java.util.ArrayList;
import java.util.List;

public class LearnaptPalette {

    /**
     * Stored palettes in ascending rank order, kept index for index with generalPaletteRanks;
     * entries are added only from the generation callbacks.
     */
    static List<Palette> generalPaletteList ;

    /**
     * Drawable rank of each entry in generalPaletteList, used to find where the next palette is
     * inserted.
     */
    private static List<Integer> generalPaletteRanks ;

    /**
     * Set after the first printAllColors pass so that later calls skip the logging loop.
     */
    static boolean isPrinted =false ;

    /**
     * Both lists are replaced on each call, so palettes stored by earlier calls are dropped.
     */
    public static void initiatePalettes(Context context) {
        List<Drawable> mi_drawables = new ArrayList<>();
        generalPaletteList = new ArrayList<>();
        generalPaletteRanks = new ArrayList<>();

        // An exception stops loading at the failing resource, but drawables already added are
        // still processed below.
        try {
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p0));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p1));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p2));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p3));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p4));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p5));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p6));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p7));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p8));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p9));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p10));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p11));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p12));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p13));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p14));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p15));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p16));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p17));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p18));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p19));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p20));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p21));
            mi_drawables.add(context.getResources().getDrawable(R.drawable.p22));

        }catch (Exception e){
            e.printStackTrace();
        }


        Log.d("Total drawables",""+mi_drawables.size());

        // Palette generation is asynchronous, so palettes are inserted by drawable rank. A list
        // index need not equal the drawable's rank.
        for (int i = 0; i < mi_drawables.size(); i++) {
               // Final copy of i so that the anonymous listener sees this drawable's rank.
               final int rank = i;

            // The cast assumes every resource is a bitmap drawable, since Palette needs a Bitmap.
            Bitmap bitmap = ((BitmapDrawable) mi_drawables.get(i)).getBitmap();
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    // Only palettes with at least one swatch and a muted swatch are stored, so the
                    // list can hold fewer entries than there are drawables.
                    if (palette != null && palette.getMutedSwatch() != null && palette.getSwatches() .size() != 0) {
                        Log.d("I was successful", "palette index "+rank);
                        // Linear scan to the first stored rank not below this one. For stored
                        // ranks [0,3,7] and rank 5, pos is 2, giving [0,3,5,7], and the palette
                        // goes to the same pos.
                        int pos = 0;
                        while (pos < generalPaletteRanks.size() && generalPaletteRanks.get(pos) < rank) {
                            pos++;
                        }
                        generalPaletteRanks.add(pos, rank);
                        generalPaletteList.add(pos, palette);
                    }else{
                        Log.d("I was failed", "palette "+rank );
                    }
                }
            });
        }

    }


    /**
     * Wraps cat_id onto the stored palettes by modulo: with 20 palettes, id 45 picks index 5. The
     * list must be non-empty, and a negative cat_id yields a negative index. The returned swatch
     * is null when the palette lacks that type.
     */
    public static Palette.Swatch getSwatchForID(int cat_id, SwatchType swatchType) {
        Palette.Swatch swatch;
        int index = cat_id % generalPaletteList.size();

        switch (swatchType) {
            case MUTED:
                swatch = generalPaletteList.get(index).getMutedSwatch();
                break;
            case VIBRANT:
                swatch = generalPaletteList.get(index).getVibrantSwatch();
                break;
            case DARK_MUTED:
                swatch = generalPaletteList.get(index).getDarkMutedSwatch();
                break;
            case DARK_VIBRANT:
                swatch = generalPaletteList.get(index).getDarkVibrantSwatch();
                break;
            case LIGHT_MUTED:
                swatch = generalPaletteList.get(index).getLightMutedSwatch();
                break;
            case LIGHT_VIBRANT:
                swatch = generalPaletteList.get(index).getLightVibrantSwatch();
                break;
            default:
                swatch = generalPaletteList.get(index).getMutedSwatch();
                break;
        }
        return swatch;
    }



    /**
     * Uses the same modulo mapping as getSwatchForID but returns the whole Palette.
     */
    public static Palette getGeneralPaletteForID(int cat_id) {

        printAllColors();
        int index = cat_id % generalPaletteList.size();

        return generalPaletteList.get(index);
    }


    /**
     * Logs each palette's muted RGB and its body text colour, the latter under the label
     * titleColor; palettes without a muted swatch are removed.
     */
    private static void printAllColors() {

        if(!isPrinted) {
            for (Palette generalPalette : generalPaletteList) {
                Palette.Swatch swatch = generalPalette.getMutedSwatch();
                if (swatch != null) {
                    Log.d("MutedSwatch:", "  RGB:" + swatch.getRgb() + "  titleColor:" +
                            swatch.getBodyTextColor());
                } else {
                    generalPaletteList.remove(generalPalette);
                }
            }
            isPrinted = true;
        }
    }


    /**
     * Chooses which swatch getSwatchForID reads from the selected palette.
     */
    enum SwatchType {MUTED, VIBRANT, DARK_MUTED ,DARK_VIBRANT,LIGHT_MUTED,LIGHT_VIBRANT }
}
