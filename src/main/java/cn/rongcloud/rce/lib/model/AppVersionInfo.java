/*
 * Holds the fields that describe an app version as plain values, with camel-case getters and
 * setters over snake_case fields. It implements Serializable, so instances can go through Java
 * object serialization.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized instances keep loading after compatible class
	 * changes; changing it makes earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7416834140332756515L;
	private int force_upgrade;
	private String version_name;
	private int version_code;
	private String download_url;
	private String release_note;

	private String release_note_type;
	private String platform;
	private String create_dt;

	/**
	 * force_upgrade has a getter but no setter, so only code that writes the field directly, such
	 * as deserialization, can fill it.
	 */
	public int getForceUpgrade() {
		return force_upgrade;
	}

	public String getVersionName() {
		return version_name;
	}

	public void setVersionName(String version_name) {
		this.version_name = version_name;
	}

	public int getVersionCode() {
		return version_code;
	}

	public void setVersionCode(int version_code) {
		this.version_code = version_code;
	}

	public String getDownloadUrl() {
		return download_url;
	}

	public void setDownloadUrl(String download_url) {
		this.download_url = download_url;
	}

	public String getReleaseNote() {
		return release_note;
	}

	public void setReleaseNote(String release_note) {
		this.release_note = release_note;
	}

	public String getReleaseNoteType() {
		return release_note_type;
	}

	public void setReleaseNoteType(String release_note_type) {
		this.release_note_type = release_note_type;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getCreateDt() {
		return create_dt;
	}

	public void setCreateDt(String create_dt) {
		this.create_dt = create_dt;
	}
}
