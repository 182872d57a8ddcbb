package android.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it hands lookups to the app module's mapper,
 * which brings in its dependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Each mapper added here is consulted for bindings; without this line no layout of the app
     * module gets its generated binding.
     */
    DataBinderMapperImpl() {
        addMapper(new com.branoro.bugu.DataBinderMapperImpl());
    }
}
