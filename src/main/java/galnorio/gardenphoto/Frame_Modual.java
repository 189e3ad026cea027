/*
 * Holds the two drawable resource ids of one background choice: a thumbnail id and the image id
 * that EditActivity puts into img_backg when that choice is picked.
 */
package galnorio.gardenphoto;

public class Frame_Modual {
    private int frame_thumb_Id;
    private int frame_Image_Id;

    public Frame_Modual(int frame_thumb_Id, int frame_Image_Id) {
        this.frame_thumb_Id = frame_thumb_Id;
        this.frame_Image_Id = frame_Image_Id;
    }

    public int getFrame_thumb_Id() {
        return frame_thumb_Id;
    }

    public void setFrame_thumb_Id(int frame_thumb_Id) {
        this.frame_thumb_Id = frame_thumb_Id;
    }

    public int getFrame_Image_Id() {
        return frame_Image_Id;
    }

    public void setFrame_Image_Id(int frame_Image_Id) {
        this.frame_Image_Id = frame_Image_Id;
    }
}
