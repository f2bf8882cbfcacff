/*
 * A Gallery backed by its own adapter of LinearLayout views. The add and set methods change the
 * adapter's list and then set the adapter again so the gallery reads the new contents. The
 * three-argument constructor creates no adapter, so the item methods need one assigned before use.
 */
package com.quabelia.poker.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustGallery extends Gallery {

  private ImageAdapter<LinearLayout> imageAdapter;

  public CustGallery(Context context) {
    super(context);
    imageAdapter = new ImageAdapter<LinearLayout>(context);
    setAdapter(imageAdapter);
  }

  public CustGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    imageAdapter = new ImageAdapter<LinearLayout>(context);
    setAdapter(imageAdapter);
  }

  public CustGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void addItem(LinearLayout imageView) {
    imageAdapter.addItem(imageView);
    setAdapter(imageAdapter);
  }

  public void addAllItems(List<LinearLayout> imageViewList) {
    imageAdapter.addAllItems(imageViewList);
    setAdapter(imageAdapter);
  }

  public void setItem(int i, LinearLayout imageView) {
    // Indexes outside the current list are ignored; with 3 items, setItem(3, v) does nothing.
    if (imageAdapter.getCount() > i) {
      imageAdapter.setItem(i, imageView);
      setAdapter(imageAdapter);
    }
  }

  /**
   * Unlike the add and set methods, this and removeItem change the list without setting the
   * adapter again.
   */
  public void cleanItems() {
    imageAdapter.clean();
  }

  public void removeItem(int id) {
    imageAdapter.remove(id);
  }

  public ImageAdapter<LinearLayout> getImageAdapter() {
    return imageAdapter;

  }

  public void setImageAdapter(ImageAdapter<LinearLayout> imageAdapter) {
    this.imageAdapter = imageAdapter;
  }

  /**
   * Returns the stored view for each position and ignores convertView; the Context argument is not
   * kept.
   */
  private class ImageAdapter<T extends View> extends BaseAdapter {
    private final List<T> huds = new ArrayList<T>();

    public ImageAdapter(Context c) {

    }

    public void addAllItems(List<T> imageViewList) {
      huds.addAll(imageViewList);
    }

    public void setItem(int i, T imageView) {
      huds.set(i, imageView);
    }

    public void addItem(T item) {
      huds.add(item);
    }

    @Override
    public int getCount() {
      return huds.size();
    }

    @Override
    public Object getItem(int position) {
      // Returns the position number itself, not the view, so getItemAtPosition on this gallery
      // gives back the index.
      return position;
    }

    public void remove(int position) {
      huds.remove(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public void clean() {
      huds.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return huds.get(position);
    }

  }

}
