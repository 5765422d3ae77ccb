package androidx.databinding;

/** The binding component type that the data binding compiler writes; this app's layouts use none. */
public interface DataBindingComponent {
}
