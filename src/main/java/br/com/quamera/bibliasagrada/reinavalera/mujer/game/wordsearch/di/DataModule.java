/*
 * Provides the storage layer as singletons: one SqliteDatabase built from the Context, a
 * WordSearchGame that wraps that database, and a PuzzleLoader built from the Context.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.content.Context;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteDatabase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteWordSearchGame;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.xml.XmlPuzzleLoader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import wordsearch.PuzzleLoader;
import wordsearch.WordSearchGame;

@Module
public class DataModule {
    @Provides
    @Singleton
    SqliteDatabase provideSqliteDatabase(Context context) {
        return new SqliteDatabase(context);
    }

    /**
     * Takes the singleton SqliteDatabase, so within one component the WordSearchGame and anything
     * else asking for the database share a single database object.
     */
    @Provides
    @Singleton
    WordSearchGame provideDataSource(SqliteDatabase sqliteDatabase) {
        return new SqliteWordSearchGame(sqliteDatabase);
    }
    
    @Provides
    @Singleton
    PuzzleLoader provideXmlDataSource(Context context) {
        return new XmlPuzzleLoader(context);
    }
}
