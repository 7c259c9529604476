/*
 * Shows the record list screen. Loading is requested once per view model instance, and the records
 * and loading LiveData are observed as Compose state. A centred spinner gives way to a lazy list
 * when loading ends. The top bar's back button pops the navigation stack.
 */
package com.evtebex.weezing.ui.reocrds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.R

/**
 * Every record of the current device, newest first; a spinner until they are loaded.
 */
@Composable
fun RecordScreen(viewModel: RecordViewModel, nav: NavHostController) {
    val context = LocalContext.current
    // Keyed on viewModel, so load runs when the screen enters composition and again only if a
    // different view model is passed; plain recompositions do not reload.
    LaunchedEffect(viewModel) {
        viewModel.load()
    }
    // Until the first emission is delivered, records read as an empty list and isLoading as true,
    // so the first frame shows the spinner instead of an empty list.
    val records by viewModel.record.observeAsState(listOf())
    val isLoading by viewModel.isLoading.observeAsState(true)
    Scaffold(topBar = {
        TopAppBar(modifier = Modifier.fillMaxWidth(), backgroundColor = MaterialTheme.colors.background) {
            // backIcon is the shared lambda instance from RecordScreenComposableSingletons, not a
            // new lambda per recomposition.
            IconButton(onClick = { nav.popBackStack() }, content = RecordScreenComposableSingletons.backIcon)
            Text(text = context.getString(R.string.record), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        }
    }) { padding ->
        if (isLoading) {
            // Unlike the list below, this Box does not apply the Scaffold's padding.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(modifier = Modifier.padding(padding)) {
                // No key is given, so items are tracked by position; each record gets a cell
                // followed by a full-width divider, the last one included.
                items(records) {
                    RecordCell(it)
                    Divider(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}
