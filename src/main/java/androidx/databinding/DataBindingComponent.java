package androidx.databinding;

/** The component interface that the data-binding generator writes for an app; this app has no binding adapters. */
public interface DataBindingComponent {
}
