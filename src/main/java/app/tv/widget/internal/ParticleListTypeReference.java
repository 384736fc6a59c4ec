/*
 * Subclass of a generic type token that fixes the target type to ArrayList<Particle>, so JSON
 * parsing can build a typed particle list. It also holds its ParticleView.
 */
package app.tv.widget.internal;

import com.alibaba.fastjson.TypeReference;
import com.youku.child.tv.base.entity.cartoon.Particle;
import com.youku.child.tv.base.widget.ParticleView;

import java.util.ArrayList;

public class ParticleListTypeReference extends TypeReference<ArrayList<Particle>> {

    public final ParticleView view;

    public ParticleListTypeReference(ParticleView view) {
        this.view = view;
    }
}
