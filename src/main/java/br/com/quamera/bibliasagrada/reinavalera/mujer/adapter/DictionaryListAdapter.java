/*
 * Binds each DictionaryItem to a row. The name goes into the text view given by id, and the icon
 * depends on whether <dataDir>/mp3/<tableName>.mp3 exists.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DictionaryItem;

import java.io.File;
import java.util.List;

/**
 * Rows of hymnals or studies: the name, and whether its file is already downloaded.
 */
public class DictionaryListAdapter extends ArrayAdapter<DictionaryItem> {
    private final int textViewId;
    private final int rowLayout;

    public DictionaryListAdapter(Context context, int textViewId, int rowLayout, List<DictionaryItem> items) {
        super(context, rowLayout, textViewId, items);
        this.textViewId = textViewId;
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one, and inflates rowLayout only otherwise.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        DictionaryItem item = getItem(position);
        ((TextView) row.findViewById(textViewId)).setText(item.getName());
        // The check runs on every bind, so a file finished by FileDownloadTask shows as downloaded
        // the next time its row is drawn; a table named h1 maps to <dataDir>/mp3/h1.mp3.
        File file = new File(getContext().getApplicationInfo().dataDir + "/mp3/" + item.getTableName() + ".mp3");
        row.findViewById(R.id.download_status).setBackgroundResource(file.exists() ? R.drawable.downloaded : R.drawable.download);
        return row;
    }
}
