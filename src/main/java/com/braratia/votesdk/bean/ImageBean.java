/*
 * Holds the path of one chosen image; VoteImageBeanChooseEvent carries it.
 */
package com.braratia.votesdk.bean;

/**
 * An image chosen for a vote: the local path of its thumbnail.
 */
public class ImageBean {
	private String filepath;

	public ImageBean(String filepath) {
		this.filepath = filepath;
	}

	public String getFilepath() {
		return filepath;
	}
}
