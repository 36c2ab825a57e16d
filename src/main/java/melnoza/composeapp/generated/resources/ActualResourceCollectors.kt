/*
 * Builds one lookup table per resource kind, mapping a resource name to its resource object, and
 * exposes each table on Res as a read-only Map. Each table is filled inside a lazy block, so it is
 * built once on first access and the same instance is returned afterwards. Only the drawable table
 * receives entries, from _collectCommonMainDrawable0Resources. The string, string-array, plural
 * and font tables are left empty.
 */
package melnoza.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResources: MutableMap<String, DrawableResource> by lazy { 
  val map = mutableMapOf<String, DrawableResource>()
  // The collector runs only on the first read of Res.allDrawableResources and fills the map in
  // place before it is returned.
  _collectCommonMainDrawable0Resources(map)  
  map
}

@ExperimentalResourceApi
internal val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResources


/**
 * No collector is called here, so this map is always empty. The same holds for the three tables
 * below.
 */
private val allStringResources: MutableMap<String, StringResource> by lazy { 
  val map = mutableMapOf<String, StringResource>()
  
  map
}

@ExperimentalResourceApi
internal val Res.allStringResources: Map<String, StringResource>
  get() = allStringResources


private val allStringArrayResources: MutableMap<String, StringArrayResource> by lazy { 
  val map = mutableMapOf<String, StringArrayResource>()
  
  map
}

@ExperimentalResourceApi
internal val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResources


private val allPluralStringResources: MutableMap<String, PluralStringResource> by lazy { 
  val map = mutableMapOf<String, PluralStringResource>()
  
  map
}

@ExperimentalResourceApi
internal val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResources


private val allFontResources: MutableMap<String, FontResource> by lazy { 
  val map = mutableMapOf<String, FontResource>()
  
  map
}

@ExperimentalResourceApi
internal val Res.allFontResources: Map<String, FontResource>
  get() = allFontResources
