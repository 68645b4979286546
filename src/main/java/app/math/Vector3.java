/*
 * Mutable single-precision 3D vector with public x, y and z fields. Most operations change this
 * instance in place; cross returns a new vector, and the length, dot and distance queries return
 * floats.
 */
package app.math;

/**
 * 三维向量，坐标
 */
public final class Vector3 {
    /**
     * These constants have public mutable fields, so calling set, add or scale on one changes it
     * for every user; copy it with the Vector3(Vector3) constructor before mutating.
     */
    public static final Vector3 ZERO  = new Vector3(0.0f, 0.0f, 0.0f);
    public static final Vector3 X_AXIS= new Vector3(1.0f, 0.0f, 0.0f);
    public static final Vector3 Y_AXIS= new Vector3(0.0f, 1.0f, 0.0f);
    public static final Vector3 Z_AXIS= new Vector3(0.0f, 0.0f, 1.0f);
    
    public float x;
    public float y;
    public float z;
    
    public Vector3() {
    }
    
    /**
     * Reads only the first three entries; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public Vector3(float[] coordinate) {
    	this.set(coordinate[0], coordinate[1], coordinate[2]);
    }
    
    public Vector3(float x, float y, float z) {
        this.set(x,y,z);
    }
    
    public Vector3(Vector3 vector) {
        this.set(vector);
    }
    
    public final void set(Vector3 vector) {
        this.x = vector.x;
        this.y = vector.y;
        this.z = vector.z;
    }
    
	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
    
    public final void reset() {
        this.set(0.0f, 0.0f, 0.0f);
    }
    
    public final void add(Vector3 vector) {
        x += vector.x;
        y += vector.y;
        z += vector.z;
    }
    
	public final void add(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }
    
    public final void subtract(Vector3 vector) {
        x -= vector.x;
        y -= vector.y;
        z -= vector.z;
    }
    
	/**
	 * Subtracts vector times scale: (1,1,1) with (2,0,0) and 0.5 becomes (0,1,1).
	 */
	public final void subtractScaled(Vector3 vector, float scale) {
        x -= vector.x * scale;
        y -= vector.y * scale;
        z -= vector.z * scale;
    }

    public final float lengthSquared() {
        return (x * x) + (y * y) + (z * z);
    }
    
    public final float length() {
        return (float) Math.sqrt(this.lengthSquared());
    }
    
    /**
     * Skips the square root, which is enough when only comparing distances.
     */
    public final float distanceSquared(Vector3 vector) {
        float x = this.x - vector.x, y = this.y - vector.y, z = this.z - vector.z;
        return (x * x) + (y * y) + (z * z);
    }
    
    public final float dot(Vector3 vector) {
        return (x * vector.x) + (y * vector.y) + (z * vector.z);
    }
    
    // 两个向量的夹角是不是小于90°
    public final boolean isFacing(Vector3 direction) {
        // A perpendicular or zero vector gives a dot of 0, so it returns false.
        float dot = (x * direction.x) + (y * direction.y) + (z * direction.z);
        return dot > 0;
    }
    
    /**
     * Right-handed: X_AXIS.cross(Y_AXIS) gives (0,0,1).
     */
    public final Vector3 cross(Vector3 vector) {
		return new Vector3(
				y * vector.z - z * vector.y,
				z * vector.x - x * vector.z,
				x * vector.y - y * vector.x
				);
    }
    
    public final void scale(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        this.z *= scalar;
    }
    
    public final void multiply(Vector3 vector) {
        this.x *= vector.x;
        this.y *= vector.y;
        this.z *= vector.z;
    }
    
    public final void divide(float scalar){
    	// A zero scalar leaves the vector unchanged instead of filling it with infinities or NaN.
    	if(scalar == 0.0f) return;
        this.x /= scalar;
        this.y /= scalar;
        this.z /= scalar;
    }
    
    /**
     * Returns the length before scaling: (3,0,4) becomes (0.6,0,0.8) and returns 5, while a zero
     * vector stays zero and returns 0.
     */
    public final float normalize() {
        float len = this.length();
        this.divide(len);
        return len;
    }
}
