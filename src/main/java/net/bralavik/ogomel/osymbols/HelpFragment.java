/*
 * Shows one help page as a list backed by HelpAdapter. The adapter is built from the size, column
 * key and description array stored through the setters, so all three must be set before the view
 * is created.
 */
package net.bralavik.ogomel.osymbols;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Page listing the symbol images of one column together with their descriptions.
 *
 */
public class HelpFragment extends Fragment {

  private Integer size;
  private String columnKey;
  private int descriptionArray;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
    View myLayout = inflater.inflate(R.layout.help, container, false);

    ListView helpList = (ListView) myLayout.findViewById(R.id.helpList);

    // A null size fails when HelpAdapter compares its loop index against the unboxed count.
    HelpAdapter helpAdapter = new HelpAdapter(super.getActivity(), size, columnKey, descriptionArray);

    helpList.setAdapter(helpAdapter);

    return myLayout;
  }

  public void setSize(Integer size) {
    this.size = size;
  }

  public void setColumnKey(String columnKey) {
    this.columnKey = columnKey;
  }

  public void setDescriptionArray(int descriptionArray) {
    this.descriptionArray = descriptionArray;
  }
}
