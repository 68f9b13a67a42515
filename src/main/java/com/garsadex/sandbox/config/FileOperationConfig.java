package com.garsadex.sandbox.config;

/**
 * 文件操作配置: 开启时媒体库和下载的访问重定向到安全组件
 */
public class FileOperationConfig extends FeatureConfig {

    public FileOperationConfig(String name) {
        // Uses only the base switches; there are no extra keys.
        super(name);
    }
}
