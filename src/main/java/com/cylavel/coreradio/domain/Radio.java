/*
 * Holds one radio for the player and passes between components as a Parcelable. writeToParcel and
 * the private Parcel constructor must handle the same fields in the same order: id, title,
 * description, image, streams, then the favourite flag. Adding a field means changing both.
 * CREATOR is what the platform uses to rebuild a Radio from a Parcel.
 */
package com.cylavel.coreradio.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A radio handed to the player; description is the "city · frequency" subtitle and image a
 * drawable name.
 */
public final class Radio implements Parcelable {
    private final long id;
    private final String title;
    private final String description;
    private final String image;
    private final List<Stream> streams;
    private final boolean isFavorite;

    public Radio(long id, String title, String description, String image, List<Stream> streams, boolean isFavorite) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.streams = streams;
        this.isFavorite = isFavorite;
    }

    /**
     * Mirrors writeToParcel field for field. Stream.CREATOR rebuilds the stream list, and any
     * non-zero int reads back as a favourite.
     */
    private Radio(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(),
                in.createTypedArrayList(Stream.CREATOR), in.readInt() != 0);
    }

    public long getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getImage() { return image; }

    public List<Stream> getStreams() { return streams; }

    public boolean isFavorite() { return isFavorite; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        // writeTypedList pairs with createTypedArrayList on the read side, and each Stream writes
        // itself through its own Parcelable code.
        dest.writeTypedList(streams);
        dest.writeInt(isFavorite ? 1 : 0);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        @Override
        public Radio createFromParcel(Parcel in) { return new Radio(in); }

        @Override
        public Radio[] newArray(int size) { return new Radio[size]; }
    };
}
