// Stand-in for the data-binding mapper that bindingcollectionadapter 2.2.0's AAR lacks; the library has no bound layouts.
package me.tatarka.bindingcollectionadapter2.recyclerview;

import android.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
