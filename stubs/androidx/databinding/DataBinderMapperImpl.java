package androidx.databinding;

/**
 * Stands in for the app-level mapper that the data-binding compiler generates in this package:
 * DataBindingUtil creates it and asks it which binding class belongs to a layout. It merges the
 * app's own mapper (by package name, as the generated one does for feature modules: the runtime
 * loads <package>.DataBinderMapperImpl), which in turn names
 * the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.ixderix.passport");
  }
}
