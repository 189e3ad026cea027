/*
 * Pairs an overlay's thumbnail drawable id with the full overlay drawable id that EditActivity
 * shows in overl_img.
 */
package galnorio.gardenphoto;

public class overlayModel {
    int thum;
    int frame;

    public overlayModel(int thum, int frame) {
        this.thum = thum;
        this.frame = frame;
    }

    public int getThum() {
        return thum;
    }

    public void setThum(int thum) {
        this.thum = thum;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }
}
