package org.example.project.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// The app's one Preferences DataStore, holding the session.
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session")
