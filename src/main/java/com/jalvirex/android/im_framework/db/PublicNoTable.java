/*
 * ActiveAndroid model for t_public_no rows, each holding an id, name, description and two image
 * URLs under a loginUser.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_public_no")
public class PublicNoTable extends Model {

	@Column(name = "loginUser")
	public String loginUser;

	@Column(name = "publicNoId")
	public String publicNoId;

	@Column(name = "publicNoName")
	public String publicNoName;

	@Column(name = "publicDescription")
	public String publicDescription;

	@Column(name = "thumbUrl")
	public String thumbUrl;

	@Column(name = "originalUrl")
	public String originalUrl;

	/**
	 * follow is stored as an int rather than a boolean.
	 */
	@Column(name = "follow")
	public int follow;
}
