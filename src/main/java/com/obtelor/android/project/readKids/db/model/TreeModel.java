/*
 * Plain data holder for one node of a tree stored flat: each row names its node, its parent node
 * id and a Pycode sort key, and directChildren holds child nodes once something links them.
 */
package com.obtelor.android.project.readKids.db.model;

/**
 * Entity mapped to table TREE_MODEL (greenDAO style).
 */
public class TreeModel {

	private Long id;
	private String OwnerJID;
	private String Nodeid;
	private String Nodename;
	/**
	 * Points at another row's Nodeid; the parent-child link exists only through these string ids.
	 */
	private String Parentnodeid;
	/**
	 * A String, not a boolean; the accessors keep whatever text is stored.
	 */
	private String Isparent;
	private String Bytalkjid;
	/**
	 * TreeModelDaoImpl.queryByPyCode sorts on this column.
	 */
	private String Pycode;

	// not persisted: the node's children, filled by the tree loader
	private java.util.List<TreeModel> directChildren;

	public TreeModel() {
	}

	public TreeModel(Long id, String OwnerJID, String Nodeid, String Nodename, String Parentnodeid, String Isparent, String Bytalkjid, String Pycode) {
		this.id = id;
		this.OwnerJID = OwnerJID;
		this.Nodeid = Nodeid;
		this.Nodename = Nodename;
		this.Parentnodeid = Parentnodeid;
		this.Isparent = Isparent;
		this.Bytalkjid = Bytalkjid;
		this.Pycode = Pycode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOwnerJID() {
		return OwnerJID;
	}

	public void setOwnerJID(String OwnerJID) {
		this.OwnerJID = OwnerJID;
	}

	public String getNodeid() {
		return Nodeid;
	}

	public void setNodeid(String Nodeid) {
		this.Nodeid = Nodeid;
	}

	public String getNodename() {
		return Nodename;
	}

	public void setNodename(String Nodename) {
		this.Nodename = Nodename;
	}

	public String getParentnodeid() {
		return Parentnodeid;
	}

	public void setParentnodeid(String Parentnodeid) {
		this.Parentnodeid = Parentnodeid;
	}

	public String getIsparent() {
		return Isparent;
	}

	public void setIsparent(String Isparent) {
		this.Isparent = Isparent;
	}

	public String getBytalkjid() {
		return Bytalkjid;
	}

	public void setBytalkjid(String Bytalkjid) {
		this.Bytalkjid = Bytalkjid;
	}

	public String getPycode() {
		return Pycode;
	}

	public void setPycode(String Pycode) {
		this.Pycode = Pycode;
	}

	/**
	 * Returns the list itself, null until setDirectChildren is called; changes to it affect this
	 * node.
	 */
	public java.util.List<TreeModel> getDirectChildren() {
		return directChildren;
	}

	/**
	 * Keeps the caller's list without copying.
	 */
	public void setDirectChildren(java.util.List<TreeModel> directChildren) {
		this.directChildren = directChildren;
	}
}
