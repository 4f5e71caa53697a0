/*
 * Opens three Room databases from prepackaged asset files, one each for the reading and listening
 * texts, the words and the study videos. Each companion builds its database lazily on the first
 * getInstance call and returns that same instance afterwards.
 */
package com.lansadex.module_english_classroom

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication

/**
 * The name serves both as the database file and as the asset it is first copied from. The
 * application must be set before the first call, or the !! throws.
 */
private inline fun <reified T : RoomDatabase> fromAsset(name: String): T =
    Room.databaseBuilder(BaseApplication.application!!, T::class.java, name).createFromAsset(name).build()

@Database(entities = [EnglishRead::class, EnglishListenAndRead::class], version = 1, exportSchema = false)
abstract class EnglishReaderDataBase : RoomDatabase() {
    abstract fun getEnglishReaderDao(): EnglishReaderDao

    companion object {
        private val db by lazy { fromAsset<EnglishReaderDataBase>("englishReader.db") }
        fun getInstance() = db
    }
}

@Database(entities = [EnglishWord::class], version = 1, exportSchema = false)
abstract class EnglishWordDataBase : RoomDatabase() {
    abstract val dao: EnglishWordDao

    companion object {
        private val db by lazy { fromAsset<EnglishWordDataBase>("englishWord.db") }
        fun getInstance() = db
    }
}

@Database(entities = [EnglishStudyVideoItem::class], version = 1, exportSchema = false)
abstract class EnglishStudyVideoDataBase : RoomDatabase() {
    abstract fun getDao(): EnglishStudyVideoDao

    companion object {
        private val db by lazy { fromAsset<EnglishStudyVideoDataBase>("englishStudyVideo.db") }
        fun getInstance() = db
    }
}
