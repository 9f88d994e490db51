package com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker;

/**
 * One thumbnail of the sticker grid: its drawable id.
 */
public class pixModel {
    private int photo;

    public pixModel(int photo) {
        this.photo = photo;
    }

    public int getPhoto() {
        return photo;
    }
}
