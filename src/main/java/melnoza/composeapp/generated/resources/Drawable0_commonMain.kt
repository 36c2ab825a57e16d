/*
 * Registers and builds the compose_multiplatform drawable. The collector adds it to the caller's
 * map, and the Res.drawable extension returns the same lazily created instance that
 * init_compose_multiplatform builds.
 */
package melnoza.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keyed by the bare name, while the resource id built below carries the "drawable:" prefix.
  map.put("compose_multiplatform", CommonMainDrawable0.compose_multiplatform)
}

internal val Res.drawable.compose_multiplatform: DrawableResource
  get() = CommonMainDrawable0.compose_multiplatform

@OptIn(InternalResourceApi::class)
internal fun init_compose_multiplatform(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:compose_multiplatform", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
      "composeResources/melnoza.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1, -1),
    )
)
