/*
 * Keeps a grid of bytes with width b and height c, reads and writes single cells by (x, y), and
 * renders the grid as text one row per line.
 */
package a.c.c.n.c;

public final class b_2 {

	// indexed as a[y][x]; b is the width, c the height
	public final byte[][] a;
	public final int b;
	public final int c;

	public b_2(int width, int height){
		a = new byte[height][width];
		this.b = width;
		this.c = height;
	}

	public byte a(int x, int y){
		return a[y][x];
	}

	public void b(int x, int y, int val){
		// The int is narrowed to a byte, so 300 is stored as 44.
		a[y][x] = (byte)val;
	}

	public void c(int x, int y, boolean val){
		a[y][x] = (byte) (val ? 1 : 0);
	}

	@Override
	public String toString(){
		// Each cell takes two characters, so a 3 by 2 grid reserves 14; the builder grows if the
		// newlines need more.
		final StringBuilder sb = new StringBuilder(b*2*c + 2);
		for(int y = 0; y < c; y++){
			for(int x = 0; x < b; x++){
				final byte value = a[y][x];
				// Cells holding 0 or 1 print as a space and the digit; any other value prints as
				// two spaces.
				sb.append(value == 0 ? " 0" : value == 1 ? " 1" : "  ");
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
