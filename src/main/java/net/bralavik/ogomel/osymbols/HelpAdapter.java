/*
 * Supplies list rows for one help page, pairing a drawable and a description string at each
 * position. The constructor loads the description array and builds drawable names from the prefix
 * and the position. getView resolves each name to a drawable ID at display time and reuses row
 * views through a holder stored in the view tag.
 */
package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter listing the symbol images of one column together with their descriptions.
 *
 */
public class HelpAdapter extends BaseAdapter {

  private Context context;
  private Resources resources;
  private LayoutInflater inflater;

  private ArrayList<String> entries;
  private Integer count;
  private String prefix;
  private String[] descriptions;

  public HelpAdapter(Context context, Integer size, String prefix, int descriptions) {
    this.context = context;
    this.count = size;
    this.prefix = prefix;

    resources = context.getResources();
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    entries = new ArrayList<>();
    this.descriptions = resources.getStringArray(descriptions);

    // The entries are built once here. Later changes to count would not rebuild the names.
    buildEntries();
  }

  /**
   * Names are the prefix followed by the decimal index, so the prefix "c" with a count of 11
   * yields c0 to c10.
   */
  private void buildEntries() {
    entries.clear();
    for(int i = 0; i < count; i++) {
      entries.add(prefix + Integer.toString(i));
    }
  }

  @Override public int getCount() {
    return count;
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View itemView, ViewGroup root) {
    ViewHolder holder;

    // A new row is inflated only when the list has no recycled view to offer. Otherwise the holder
    // cached in the tag avoids repeating the findViewById lookups.
    if (itemView == null) {
      itemView = inflater.inflate(R.layout.help_entry, root, false);
      holder = new ViewHolder();
      holder.image = (ImageView) itemView.findViewById(R.id.objImage);
      holder.description = (TextView) itemView.findViewById(R.id.descText);
      itemView.setTag(holder);
    }

    else {
      holder = (ViewHolder) itemView.getTag();
    }

    // A name that matches no drawable yields 0 from getIdentifier, not an exception.
    Integer resId = resources.getIdentifier(entries.get(position), "drawable",
        context.getPackageName());

    holder.image.setImageResource(resId);
    // The descriptions array must be at least count long, or positions past its end throw.
    holder.description.setText(descriptions[position]);

    return itemView;
  }

  private class ViewHolder {
    public ImageView image;
    public TextView description;
  }
}
