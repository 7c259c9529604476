/*
 * Draws a button on a horizontal gradient between two theme colors: one overload puts white text
 * in a full-size text button, the other centers any caller content.
 */
package com.evtebex.weezing.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.evtebex.weezing.ui.theme.gradientEnd
import com.evtebex.weezing.ui.theme.gradientStart

@Composable
fun GradientButton(onClick: () -> Unit, modifier: Modifier, text: String) {
    GradientButton(
        modifier = modifier
    ) {
        // Filling the box makes the whole gradient area clickable, not just the text, and each tap
        // is forwarded to onClick.
        TextButton(onClick = { onClick.invoke() }, modifier = Modifier.fillMaxSize()) {
            Text(text = text, color = Color.White)
        }
    }
}

@Composable
fun GradientButton(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // The gradient runs from gradientStart at the left edge to gradientEnd at the right, across
    // the box's width.
    Box(
        modifier = modifier.background(Brush.horizontalGradient(listOf(Color.gradientStart, Color.gradientEnd))),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
