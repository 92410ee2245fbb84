package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's layouts, and through their dependencies the library
 * mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new au.com.melneren.toyotalink.DataBinderMapperImpl());
  }
}
