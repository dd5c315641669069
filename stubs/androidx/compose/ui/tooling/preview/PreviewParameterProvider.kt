// Stand-in for Compose ui-tooling-preview's androidx.compose.ui.tooling.preview.PreviewParameterProvider
// (ui-tooling-preview is not served by any registry here): supplies the values a preview is drawn with.
package androidx.compose.ui.tooling.preview

interface PreviewParameterProvider<T> {
    val values: Sequence<T>
}
