/*
 * Acts as the entry point for the app's resources. readBytes and getUri prefix a relative path
 * with this package's composeResources folder before handing it to the library. The nested empty
 * objects serve only as receivers for per-kind extensions such as
 * Res.drawable.compose_multiplatform.
 */
package melnoza.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(ExperimentalResourceApi::class)
internal object Res {
  @ExperimentalResourceApi
  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/melnoza.composeapp.generated.resources/" + path)

  @ExperimentalResourceApi
  @OptIn(InternalResourceApi::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/melnoza.composeapp.generated.resources/" + path)

  object array

  object drawable

  object font

  object plurals

  object string
}
