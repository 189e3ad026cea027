/*
 * Builds a StickerAdapter from background frames by adding each frame's thumb drawable id, in
 * order, to the list the base class shows.
 */
package galnorio.gardenphoto.adapter;

import android.content.Context;

import galnorio.gardenphoto.Frame_Modual;

import java.util.ArrayList;

/**
 * Shows each background's thumb.
 */
public class BackAdapter extends StickerAdapter {

    public BackAdapter(Context context, ArrayList<Frame_Modual> back) {
        super(context, new ArrayList<Integer>());
        for (Frame_Modual frame : back) {
            thumbs.add(frame.getFrame_thumb_Id());
        }
    }
}
