/*
 * Serializable entity holding a Long id and a name; the id stays null until set, so toString
 * prints e.g. Item[null, apple] before saving.
 */
package lanvevan.jcf.example;

import java.io.Serializable;

/**
 * The example's entity, mapped by Item.hbm.xml to table T_ITEM.
 */
public class Item implements Serializable {

	private Long id;

	private String name;

	public Item() {
	}

	public Item(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return "Item[" + id + ", " + name + "]";
	}
}
