// Stand-in for Compose ui-tooling-preview's androidx.compose.ui.tooling.preview.Preview (ui-tooling-preview is
// not served by any registry here): the marker for composables the IDE renders as previews. The app
// uses it bare, so it has no parameters.
package androidx.compose.ui.tooling.preview

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Repeatable
annotation class Preview
