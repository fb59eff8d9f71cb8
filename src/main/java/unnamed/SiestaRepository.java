/*
 * Saves Siesta records and fetches them all, or one by date string.
 */
package unnamed;

import com.melderel.smartbed.entity.Siesta;

import java.util.List;

public interface SiestaRepository {

   void save(Siesta siesta);

   List<Siesta> getAll();

   Siesta findByDate(String date);

}
