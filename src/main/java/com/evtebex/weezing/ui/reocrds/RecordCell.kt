/*
 * Draws one record as a row: its icon on the left, a title above its date and time, and the amount
 * against the right edge. The icon and title are resource ids that are resolved through the
 * current Context.
 */
package com.evtebex.weezing.ui.reocrds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evtebex.weezing.R
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.icon
import com.evtebex.weezing.model.title

@Composable
fun RecordCell(
    record: Record
) {
    // The Context from the composition turns the title and currency string ids into text.
    val context = LocalContext.current
    // Padding comes before height, so the 44dp content plus 8dp above and below makes the row 60dp
    // tall.
    Row(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp)
            .height(44.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // Size comes before padding, so the end padding is taken from inside the 32dp box and
        // leaves the icon about 24dp wide.
        Image(
            painterResource(record.icon),
            "icon",
            Modifier
                .width(32.dp)
                .height(32.dp)
                .padding(end = 8.dp)
        )
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            Text(context.getString(record.title))
            Text(record.dateTime(), color = MaterialTheme.colors.onSecondary, fontSize = 12.sp)
        }
        // The weight takes all the spare width and pushes the amount to the end.
        Spacer(Modifier.weight(1f))
        // An amount of 12 shows as "+12" followed by the currency string.
        Text("+" + record.amount + context.getString(R.string.chinese_yuan))
    }
}
