package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it has no
 * members; the bindings accept it wherever the library passes one.
 */
public interface DataBindingComponent {
}
