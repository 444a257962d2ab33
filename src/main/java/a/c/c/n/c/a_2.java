/*
 * Holds two byte arrays, stored by reference in public final fields.
 */
package a.c.c.n.c;

public final class a_2 {

	public final byte[] a;
	public final byte[] b;

	public a_2(byte[] a, byte[] b){
		this.a = a;
		this.b = b;
	}

}
