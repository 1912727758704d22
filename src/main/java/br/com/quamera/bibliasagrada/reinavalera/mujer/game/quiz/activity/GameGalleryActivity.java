/*
 * Shows the games from ContentRepository.getGames as a plain list. Each entry is keyed by its
 * display name and mapped to the full name of the class of the screen it opens.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.quiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.ContentRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the games that ContentRepository.loadGames loaded; a tap opens the game.
 */
public class GameGalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> games = ContentRepository.getGames();
        // The names are copied into a list once, so a row's position maps back to its key; the
        // order follows the map's key order.
        List<String> names = new ArrayList<>(games.keySet());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // The stored class name is resolved only when the row is tapped.
                startActivity(new Intent(this, Class.forName(games.get(names.get(position)))));
            } catch (ClassNotFoundException e) {
                // A name that matches no class becomes an unchecked exception, which ends the tap
                // with a crash rather than being ignored.
                throw new IllegalStateException(e);
            }
        });
        setContentView(list);
    }
}
