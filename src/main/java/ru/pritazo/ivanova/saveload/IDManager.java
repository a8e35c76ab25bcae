package ru.pritazo.ivanova.saveload;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Numbers the objects of one save: each object gets its own id on the first request and the same
 * id on every later one.
 */
public class IDManager {

	private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();

	public int getID(Object object) {
		Integer id = ids.get(object);
		if (id == null) {
			// Ids run 0, 1, 2… in order of first request, since the map never shrinks. Identity,
			// not equals, decides sameness.
			id = ids.size();
			ids.put(object, id);
		}
		return id;
	}
}
