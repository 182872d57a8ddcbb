package com.branoro.appbase;

import android.databinding.MergedDataBinderMapper;

/**
 * The appbase module has no bound layouts of its own: its mapper knows none.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
