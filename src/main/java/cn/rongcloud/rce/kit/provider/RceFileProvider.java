/*
 * Empty subclass of the support-library FileProvider; all behaviour is inherited.
 */
package cn.rongcloud.rce.kit.provider;

import android.support.v4.content.FileProvider;

public class RceFileProvider extends FileProvider {
}
