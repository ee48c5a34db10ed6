/*
 * Empty FileProvider subclass; all behavior comes from the AndroidX base class.
 */
package com.base.share;

import androidx.core.content.FileProvider;

public class MineFileProvider extends FileProvider {

    //需要在清单文件内注册provide
}
