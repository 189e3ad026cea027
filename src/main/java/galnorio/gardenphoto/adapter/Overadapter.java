/*
 * Builds a StickerAdapter from overlays by adding each overlay's thumb drawable id, in order, to
 * the list the base class shows.
 */
package galnorio.gardenphoto.adapter;

import android.content.Context;

import galnorio.gardenphoto.overlayModel;

import java.util.ArrayList;

/**
 * Shows each overlay's thumb.
 */
public class Overadapter extends StickerAdapter {

    public Overadapter(Context context, ArrayList<overlayModel> over) {
        super(context, new ArrayList<Integer>());
        for (overlayModel overlay : over) {
            thumbs.add(overlay.getThum());
        }
    }
}
