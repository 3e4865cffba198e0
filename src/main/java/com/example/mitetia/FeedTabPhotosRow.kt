/*
 * Adds one lazy-list entry for each photo name in a history item. Each entry is an AsyncImage
 * loaded from photoHost joined to the name, cropped and drawn with rounded corners. Tapping an
 * entry writes that photo name into viewPhotoState.
 */
package com.example.mitetia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.mitetia.data.HistoryItem
import com.example.mitetia.data.photoHost

internal class FeedTabPhotosRow(
    private val item: HistoryItem,
    private val viewPhotoState: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // If the photos list is empty, no entries are added. The model is plain string
        // concatenation, with no separator added between photoHost and the name. Modifiers apply
        // in order: size 60dp, then 8dp end padding leaves a 52 by 60 dp area that clip rounds and
        // clickable covers, so the padding gap is not tappable.
        scope.items(item.photos) { photo ->
            AsyncImage(
                model = photoHost + photo,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(60.dp)
                    .padding(end = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { viewPhotoState.value = photo }
            )
        }
    }
}
