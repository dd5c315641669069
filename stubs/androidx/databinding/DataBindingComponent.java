package androidx.databinding;

/**
 * Stands in for the DataBindingComponent interface that the data-binding compiler generates for each
 * app (it is in no library). No binding adapter of this app needs an instance, so it declares no
 * getters.
 */
public interface DataBindingComponent {
}
