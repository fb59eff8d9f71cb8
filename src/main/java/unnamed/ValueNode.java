/*
 * Keeps a value inside a ValueHolder on a singly linked node: a value that already is a holder is
 * stored and returned whole, and any other value gets wrapped with the default handler.
 */
package unnamed;

public class ValueNode<T> {
	public ValueHolder<?> holder;

	public ValueNode<T> next;

	public boolean wrapped = false;

	public ValueNode(T val) {
		setValue(val);
	}

	public ResponseHandler getType() {
		return holder.type;
	}

	@SuppressWarnings("unchecked")
	public T getValue() {
		if (holder == null) {
			return null;
		} else if (wrapped) {
			// wrapped marks a holder passed in by the caller, which is returned itself rather than
			// its inner value.
			return (T) holder;
		} else {
			return (T) holder.value;
		}
	}

	public void setValue(T value) {
		if (value == null) {
			this.holder = null;
		} else if (value instanceof ValueHolder) {
			this.holder = (ValueHolder<?>) value;
			wrapped = true;
		} else {
			this.holder = new ValueHolder<T>(ResponseHandler.DEFAULT, value);
			wrapped = false;
		}
	}

}
